within Modelica;
package Icons "Icon definitions"

  partial model Example "Icon for runnable examples"
    annotation (Icon(coordinateSystem(preserveAspectRatio=false, extent={{-100,-100},{100,100}}), graphics={
        Ellipse(extent={{-80,80},{80,-80}}, lineColor={75,138,73}, fillColor={255,255,255}, fillPattern=FillPattern.Solid),
        Polygon(points={{-36,60},{64,0},{-36,-60},{-36,60}}, lineColor={0,0,255}, pattern=LinePattern.None,
          fillColor={75,138,73}, fillPattern=FillPattern.Solid)}));
  end Example;

end Icons;
