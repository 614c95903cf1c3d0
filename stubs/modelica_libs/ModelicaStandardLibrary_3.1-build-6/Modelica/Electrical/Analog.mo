within Modelica.Electrical;
package Analog "Library for analog electrical models"
  import SI = Modelica.SIunits;

  package Interfaces "Connectors and partial models for analog electrical components"

    connector Pin "Pin of an electrical component"
      SI.Voltage v "Potential at the pin";
      flow SI.Current i "Current flowing into the pin";
      annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Rectangle(extent={{-100,100},{100,-100}}, lineColor={0,0,255}, fillColor={0,0,255},
            fillPattern=FillPattern.Solid)}),
        Diagram(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Rectangle(extent={{-40,40},{40,-40}}, lineColor={0,0,255}, fillColor={0,0,255},
            fillPattern=FillPattern.Solid),
          Text(extent={{-160,110},{40,50}}, lineColor={0,0,255}, textString="%name")}));
    end Pin;

    connector PositivePin "Positive pin of an electric component"
      SI.Voltage v "Potential at the pin";
      flow SI.Current i "Current flowing into the pin";
      annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Rectangle(extent={{-100,100},{100,-100}}, lineColor={0,0,255}, fillColor={0,0,255},
            fillPattern=FillPattern.Solid)}),
        Diagram(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Rectangle(extent={{-40,40},{40,-40}}, lineColor={0,0,255}, fillColor={0,0,255},
            fillPattern=FillPattern.Solid),
          Text(extent={{-160,110},{40,50}}, lineColor={0,0,255}, textString="%name")}));
    end PositivePin;

    connector NegativePin "Negative pin of an electric component"
      SI.Voltage v "Potential at the pin";
      flow SI.Current i "Current flowing into the pin";
      annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Rectangle(extent={{-100,100},{100,-100}}, lineColor={0,0,255}, fillColor={255,255,255},
            fillPattern=FillPattern.Solid)}),
        Diagram(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Rectangle(extent={{-40,40},{40,-40}}, lineColor={0,0,255}, fillColor={255,255,255},
            fillPattern=FillPattern.Solid),
          Text(extent={{-40,110},{160,50}}, lineColor={0,0,255}, textString="%name")}));
    end NegativePin;

    partial model TwoPin "Component with two electrical pins"
      SI.Voltage v "Voltage drop between the two pins (= p.v - n.v)";
      PositivePin p "Positive pin (potential p.v > n.v for positive voltage drop v)"
        annotation (Placement(transformation(extent={{-110,-10},{-90,10}})));
      NegativePin n "Negative pin" annotation (Placement(transformation(extent={{110,-10},{90,10}})));
    equation
      v = p.v - n.v;
    end TwoPin;

    partial model OnePort "Component with two electrical pins p and n and current i from p to n"
      extends TwoPin;
      SI.Current i "Current flowing from pin p to pin n";
    equation
      0 = p.i + n.i;
      i = p.i;
      annotation (Diagram(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Line(points={{-110,20},{-85,20}}, color={160,160,164}, arrow={Arrow.None,Arrow.Filled}),
          Text(extent={{-110,25},{-90,45}}, lineColor={160,160,164}, textString="i"),
          Line(points={{85,20},{110,20}}, color={160,160,164}, arrow={Arrow.None,Arrow.Filled}),
          Text(extent={{90,45},{110,25}}, lineColor={160,160,164}, textString="i")}));
    end OnePort;

  end Interfaces;

  package Basic "Basic electrical components"

    model Ground "Ground node"
      Interfaces.Pin p annotation (Placement(transformation(origin={0,100}, extent={{-10,-10},{10,10}}, rotation=270)));
    equation
      p.v = 0;
      annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Line(points={{-60,50},{60,50}}, color={0,0,255}),
          Line(points={{-40,30},{40,30}}, color={0,0,255}),
          Line(points={{-20,10},{20,10}}, color={0,0,255}),
          Line(points={{0,90},{0,50}}, color={0,0,255}),
          Text(extent={{-144,-19},{156,-59}}, textString="%name", lineColor={0,0,255})}));
    end Ground;

    model Resistor "Ideal linear electrical resistor"
      parameter SI.Resistance R=1 "Resistance";
      extends Interfaces.OnePort;
    equation
      v = R*i;
      annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Rectangle(extent={{-70,30},{70,-30}}, lineColor={0,0,255}, fillColor={255,255,255},
            fillPattern=FillPattern.Solid),
          Line(points={{-90,0},{-70,0}}, color={0,0,255}),
          Line(points={{70,0},{90,0}}, color={0,0,255}),
          Text(extent={{-144,-40},{142,-72}}, lineColor={0,0,0}, textString="R=%R"),
          Text(extent={{-144,40},{144,100}}, textString="%name", lineColor={0,0,255})}));
    end Resistor;

    model Capacitor "Ideal linear electrical capacitor"
      extends Interfaces.OnePort;
      parameter SI.Capacitance C(start=1) "Capacitance";
    equation
      i = C*der(v);
      annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Line(points={{-6,28},{-6,-28}}, thickness=0.5, color={0,0,255}),
          Line(points={{6,28},{6,-28}}, thickness=0.5, color={0,0,255}),
          Line(points={{-90,0},{-6,0}}, color={0,0,255}),
          Line(points={{6,0},{90,0}}, color={0,0,255}),
          Text(extent={{-136,-60},{136,-92}}, lineColor={0,0,0}, textString="C=%C"),
          Text(extent={{-150,85},{150,45}}, textString="%name", lineColor={0,0,255})}));
    end Capacitor;

    model Inductor "Ideal linear electrical inductor"
      extends Interfaces.OnePort;
      parameter SI.Inductance L(start=1) "Inductance";
    equation
      L*der(i) = v;
      annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Ellipse(extent={{-60,-15},{-30,15}}, lineColor={0,0,255}),
          Ellipse(extent={{-30,-15},{0,15}}, lineColor={0,0,255}),
          Ellipse(extent={{0,-15},{30,15}}, lineColor={0,0,255}),
          Ellipse(extent={{30,-15},{60,15}}, lineColor={0,0,255}),
          Rectangle(extent={{-60,-30},{60,0}}, lineColor={255,255,255}, fillColor={255,255,255},
            fillPattern=FillPattern.Solid),
          Line(points={{60,0},{90,0}}, color={0,0,255}),
          Line(points={{-90,0},{-60,0}}, color={0,0,255}),
          Text(extent={{-138,-60},{144,-94}}, lineColor={0,0,0}, textString="L=%L"),
          Text(extent={{-152,79},{148,39}}, textString="%name", lineColor={0,0,255})}));
    end Inductor;

  end Basic;

  package Sources "Time-dependend and controlled voltage and current sources"

    model ConstantVoltage "Source for constant voltage"
      parameter SI.Voltage V(start=1) "Value of constant voltage";
      extends Interfaces.OnePort;
    equation
      v = V;
      annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Ellipse(extent={{-50,50},{50,-50}}, lineColor={0,0,255}, fillColor={255,255,255},
            fillPattern=FillPattern.Solid),
          Line(points={{-90,0},{-50,0}}, color={0,0,255}),
          Line(points={{50,0},{90,0}}, color={0,0,255}),
          Line(points={{-50,0},{50,0}}, color={0,0,255}),
          Text(extent={{-120,-60},{120,-100}}, lineColor={0,0,0}, textString="V=%V"),
          Text(extent={{-150,80},{150,120}}, textString="%name", lineColor={0,0,255})}));
    end ConstantVoltage;

  end Sources;

end Analog;
