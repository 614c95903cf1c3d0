// Predefined types of Modelica: the names components refer to.
type Real
end Real;

type Integer
end Integer;

type Boolean
end Boolean;

type String
end String;

type StateSelect = enumeration(never, avoid, default, prefer, always);
